/*
 * Runs a batch of tasks in parallel through a chained builder: runner() gives a fresh instance,
 * each addTask call queues a Task and returns that same instance, and run() executes them. run()
 * first starts every task on CompletableFuture's default async pool. It then attaches each value
 * task's consumer to its result and joins every task in the order added, so the caller blocks
 * until all have finished.
 */
package cn.privozo.util.concurrent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Supplier;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;

/**
 * 并发工具　链式调用
 * <p>
 * Task为执行的任务对象
 * <p>
 * 支持有返回值　无返回值两种定义方法
 */
@Slf4j
public class ConcurrentWorker {

    /**
     * Tasks are kept in the order added; run() does not clear this list, so calling run() again
     * starts every task once more.
     */
    private List<Task> workers = new ArrayList<>();

    public static ConcurrentWorker runner() {
        return new ConcurrentWorker();
    }

    /**
     * 添加有返回值的任务
     */
    public <R> ConcurrentWorker addTask(Consumer<? super R> action, Supplier<R> value) {
        Task<R> worker = new Task<>(action, value);
        workers.add(worker);
        return this;
    }

    /**
     * 添加无返回值的任务
     */
    public <R> ConcurrentWorker addTask(Runnable runnable) {
        Task<R> worker = new Task<>(runnable);
        workers.add(worker);
        return this;
    }

    /**
     * 执行并发任务
     */
    public void run() {
        // Every task is started in this first pass before any join, which is what lets them
        // overlap; joining inside this loop would run them one after another.
        workers.forEach(item -> {
            int taskType = item.getTaskType();
            CompletableFuture completableFuture = null;
            switch (taskType) {
                case TaskType.RETURN_VALUE:
                    completableFuture = CompletableFuture.supplyAsync(item.getValue());
                    break;
                case TaskType.VOID_RETURN:
                    completableFuture = CompletableFuture.runAsync(item.getRunnable());
                    break;
                default:
                    break;
            }
            item.setCompletableFuture(completableFuture);
        });
        workers.stream().map(item -> {
            int taskType = item.getTaskType();
            switch (taskType) {
                case TaskType.RETURN_VALUE:
                    // The consumer receives the supplier's result once it completes, and the
                    // returned stage is what gets joined, so run() also waits for every consumer.
                    return item.completableFuture.thenAccept(item.getAction());
                default:
                    return item.completableFuture.thenAccept(temp -> {});
            }
        }).forEach(CompletableFuture::join);
    }

    @Data
    public static class Task<R> {

        private Consumer<? super R> action;

        private Supplier<R> value;

        private CompletableFuture<R> completableFuture;

        private Runnable runnable;

        /**
         * Set only by the constructors: RETURN_VALUE when built from a consumer and supplier,
         * VOID_RETURN when built from a Runnable.
         */
        private int taskType;

        public Task(Consumer<? super R> action, Supplier<R> value) {
            this.action = action;
            this.value = value;
            taskType = TaskType.RETURN_VALUE;
        }

        public Task(Runnable runnable) {
            this.runnable = runnable;
            taskType = TaskType.VOID_RETURN;
        }
    }

    public static class TaskType {
        /**
         * 有返回值
         */
        public static final int RETURN_VALUE = 1;
        /**
         * 无返回值
         */
        public static final int VOID_RETURN = 2;

    }
}
