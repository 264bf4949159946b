package com.raltanor.light.notification.view;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 对象池基类<br>
 *
 */
abstract class ObjectPool {

	/** 池 */
	private Queue pool;
	/** 池内最大数量 */
	private int maxSize;

	/**
	 * 构造对象池
	 * 
	 *            池内最大数量
	 */
	public ObjectPool(int size) {
		this.maxSize = size;
		this.pool = new LinkedList();
	}

	/**
	 * 取出一份对象
	 * 
	 * @return 重置后的对象
	 */
	public Object take() {
		// New instances from an empty pool are not passed through resetInstance.
		if (this.pool.size() == 0) {
			return newInstance();
		} else {
			// Recycled objects are reset when taken, not when given back.
			return resetInstance(this.pool.poll());
		}
	}

	/**
	 * 放回回收对象
	 * 
	 * @param inst
	 *            需要回收的对象
	 */
	public void given(Object inst) {
		// Nulls are dropped, and objects beyond maxSize are discarded; maxSize 0 pools nothing.
		if (inst != null && this.pool.size() < this.maxSize) {
			this.pool.offer(inst);
		}
	}

	/**
	 * 新建实例
	 * 
	 * @return 新实例
	 */
	protected abstract Object newInstance();

	/**
	 * 重置实例内信息
	 * 
	 * @param inst
	 *            需要重置的实例
	 * @return 重置后的实例
	 */
	protected abstract Object resetInstance(Object inst);
	
}
