/*
 * Fixed-size circular buffer of bitmaps, with the oldest at head. One slot always stays empty so
 * that head == end means empty and next(end) == head means full, so a queue built with 10 slots
 * holds nine.
 */
package com.prilalix.ls_shanghuban.camera;

import android.graphics.Bitmap;

public class QDBitmapQueue {

	private Bitmap[] array;
	int count;
	private int head, end;

	public QDBitmapQueue(int total) {
		array = new Bitmap[total];
	}

	public int size() {
		return count;
	}

	/**
	 * A full queue drops the new element silently.
	 */
	public void enQueue(Bitmap element) {
		if (!isFull()) {
			count++;
			array[end] = element;
			end = next(end);
		}
	}

	public Bitmap deQueue() {
		if (!isEmpty()) {
			Bitmap bitmap = array[head];
			count--;
			head = next(head);
			return bitmap;
		} else
			return null;
	}

	private int next(int pos) {
		return (pos + 1) % array.length;
	}

	public boolean isEmpty() {
		return head == end;
	}

	public boolean isFull() {
		return next(end) == head;
	}

	/**
	 * Copies live elements oldest first into a count-sized array; returns null when empty.
	 */
	public Bitmap[] toArray() {
		if (!isEmpty()) {
			Bitmap[] bmArray = new Bitmap[count];
			int index = 0;
			for (int i = head; i != end; i = next(i), index++) {
				bmArray[index] = array[i];
			}
			return bmArray;
		} else {
			return null;
		}
	}

	/**
	 * Recycles and clears the live slots but leaves head, end and count unchanged.
	 */
	public void recycleAll() {
		if (array != null) {
			int index = 0;
			for (int i = head; i != end; i = next(i), index++) {
				array[i].recycle();
				array[i] = null;
			}
		}
	}
}
