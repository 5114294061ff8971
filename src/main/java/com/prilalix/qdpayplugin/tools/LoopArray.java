/*
 * Fixed-capacity ring buffer whose getAll returns the items from oldest to newest.
 */
package com.prilalix.qdpayplugin.tools;

/**
 * 定长循环数组：超过容量时覆盖最早的元素
 */
public class LoopArray {

	private Object[] items;
	private int next = 0;
	private int count = 0;

	public LoopArray(int size) {
		items = new Object[size];
	}

	public void add(Object item) {
		items[next] = item;
		next = (next + 1) % items.length;
		if (count < items.length) {
			count++;
		}
	}

	/**
	 * 已保存的元素，从最早到最新
	 */
	public Object[] getAll() {
		Object[] all = new Object[count];
		// Example: with size 3 and adds a,b,c,d, items holds d,b,c, next is 1 and count is 3.
		// start is then (1-3+3)%3 = 1, giving b,c,d.
		int start = (next - count + items.length) % items.length;
		for (int i = 0; i < count; i++) {
			all[i] = items[(start + i) % items.length];
		}
		return all;
	}
}
