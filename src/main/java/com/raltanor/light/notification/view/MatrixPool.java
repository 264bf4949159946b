/*
 * Pool of Matrix objects. take returns a new Matrix when the pool is empty, or a pooled one reset
 * to identity.
 */
package com.raltanor.light.notification.view;

import android.graphics.Matrix;

/**
 * Matrix池
 * 
 * 
 */
final class MatrixPool extends ObjectPool {

	/** 
	 * 构造Matrix池
	 * 
	 *            池内最大数量
	 */
	public MatrixPool(int poolSize) {
		super(poolSize);
	}
	
	@Override
	protected Matrix newInstance() {
		return new Matrix();
	}
	
	protected Matrix resetInstance(Matrix inst) {
		inst.reset();
		return inst;
	}

	/**
	 * Bridges the base class's untyped reset hook to the typed Matrix reset.
	 */
	@Override
	protected Object resetInstance(Object inst) {
		return resetInstance((Matrix) inst);
	}
}
