/*
 * Named in-process locks. Instances built with the same name share one ReentrantLock from a static
 * map, so they exclude each other within this JVM.
 */
package kd.tmc.fpm.business.mvc.service.lock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 按名称加锁，同名共用一把锁
 */
public class DLockService {

    /**
     * Entries are never removed, so the map grows by one lock per distinct name.
     */
    private static final Map<String, ReentrantLock> LOCKS = new ConcurrentHashMap<>();

    private final ReentrantLock lock;

    public DLockService(String name) {
        this.lock = LOCKS.computeIfAbsent(name, k -> new ReentrantLock());
    }

    public boolean tryLock(long timeoutMillis) throws InterruptedException {
        return lock.tryLock(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    public void unLock() {
        // The guard makes unLock do nothing when tryLock timed out without acquiring, instead of
        // throwing IllegalMonitorStateException.
        if (lock.isHeldByCurrentThread()) {
            lock.unlock();
        }
    }
}
