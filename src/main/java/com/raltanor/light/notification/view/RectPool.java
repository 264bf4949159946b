/*
 * Pool of RectF objects. take returns a new rect when the pool is empty, or a pooled one set
 * empty.
 */
package com.raltanor.light.notification.view;

import android.graphics.RectF;

/**
 * RectF池
 * 
 * 
 */
final class RectPool extends ObjectPool {

	public RectPool(int poolSize) {
		super(poolSize);
	}
	
	@Override
	protected RectF newInstance() {
		return new RectF();
	}
	
	protected RectF resetInstance(RectF inst) {
		inst.setEmpty();
		return inst;
	}

	/**
	 * Bridges the untyped base reset hook to the typed RectF reset.
	 */
	@Override
	protected Object resetInstance(Object inst) {
		return resetInstance((RectF) inst);
	}
}
