package com.htc.videohub.engine;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * A simple Last-In, First-Out, blocking queue that follows the
 * {@link BlockingQueue} interface.
 */
public final class BlockingLIFOQueue<T> implements BlockingQueue<T> {
	
	/**
	 * Capacity is fixed at maxSize; a LinkedBlockingDeque rejects values below 1 with
	 * IllegalArgumentException.
	 */
	public BlockingLIFOQueue(int maxSize) {
		mDequeue = new LinkedBlockingDeque<T>(maxSize);
	}
	
	/* ===================================================== */
	/* = QUEUE METHODS (that operate on deque tail). = */
	/* ===================================================== */
	
	@Override
	public boolean add(T e) {
		// All inserts go to the tail and all removals take from the tail, which gives LIFO order.
		// When the deque is full this throws IllegalStateException instead of returning false.
		mDequeue.addLast(e);
		return true;
	}

	@Override
	public boolean contains(Object o) {
		return mDequeue.contains(o);
	}

	@Override
	public int drainTo(Collection<? super T> c) {
		// The deque drains from its head, so drained items come oldest first, the reverse of poll
		// order.
		return mDequeue.drainTo(c);
	}

	@Override
	public int drainTo(Collection<? super T> c, int maxElements) {
		// This also drains oldest first; the newest items stay when maxElements is less than size.
		return mDequeue.drainTo(c, maxElements);
	}

	@Override
	public boolean offer(T e) {
		return mDequeue.offerLast(e);
	}

	@Override
	public boolean offer(T e, long timeout, TimeUnit unit)
			throws InterruptedException {
		return mDequeue.offerLast(e, timeout, unit);
	}

	@Override
	public T poll(long timeout, TimeUnit unit) throws InterruptedException {
		return mDequeue.pollLast(timeout, unit);
	}

	@Override
	public void put(T e) throws InterruptedException {
		mDequeue.putLast(e);
	}

	@Override
	public int remainingCapacity() {
		return mDequeue.remainingCapacity();
	}

	@Override
	public boolean remove(Object o) {
		return mDequeue.remove(o);
	}

	@Override
	public T take() throws InterruptedException {
		return mDequeue.takeLast();
	}

	@Override
	public T element() {
		if (mDequeue.isEmpty())
			throw new NoSuchElementException("empty stack");
		return mDequeue.peekLast();
	}

	@Override
	public T peek() {
		return mDequeue.peekLast();
	}

	/**
	 * @return Removes and returns the item pushed most recently with
	 *         {@link #add} or {@link #offer} if the queue is non-empty. Returns
	 *         <code>null</code> otherwise.
	 */
	@Override
	public T poll() {
		return mDequeue.pollLast();
	}
	
	/**
	 * Removes the oldest item, not the newest. Returns null when empty.
	 */
	public T pollReverse() {
	    return mDequeue.pollFirst();
	}

	@Override
	public T remove() {
		if (mDequeue.isEmpty())
			throw new NoSuchElementException("empty stack");
		return mDequeue.pollLast();
	}

	@Override
	public boolean addAll(Collection<? extends T> c) {
		for (T e : c) {
			// Items are pushed in iteration order, so the last element of c is polled first. On
			// overflow the items already pushed stay in the queue.
			mDequeue.add(e);
		}
		return true;
	}

	@Override
	public void clear() {
		mDequeue.clear();
	}

	@Override
	public boolean containsAll(Collection<?> c) {
		return mDequeue.containsAll(c);
	}

	@Override
	public boolean isEmpty() {
		return mDequeue.isEmpty();
	}

	@Override
	public Iterator<T> iterator() {
		// Here we choose to reverse the iterator order so that
		// smart-iteration & removals can really function as though
		// this queue acts like a stack, and not like a queue.
		return mDequeue.descendingIterator();
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		return mDequeue.removeAll(c);
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		return mDequeue.retainAll(c);
	}

	@Override
	public int size() {
		return mDequeue.size();
	}

	@Override
	public Object[] toArray() {
		// The array runs oldest to newest, the reverse of iterator order.
		return mDequeue.toArray();
	}

	@Override
	public <TInner> TInner[] toArray(TInner[] a) {
		return mDequeue.toArray(a);
	}
	
	/* ===================================================== */
	/* = PRIVATE FIELDS = */
	/* ===================================================== */

	private final BlockingDeque<T> mDequeue;
}
