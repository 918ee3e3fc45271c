package download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs downloads, a few at a time, and knows the tasks not yet finished by their URL.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * The unfinished task for this URL, or null.
     */
    public DownloadTask getTask(String url) {
        return url == null ? null : tasks.get(url);
    }

    /**
     * A new task from url to the file at path; it runs once given to {@link #startTask}.
     */
    public DownloadTask createTask(String url, String path) {
        return new DownloadTask(url, path);
    }

    public void startTask(DownloadTask task) {
        tasks.put(task.getInfo().getUrl(), task);
        task.queued();
        executor.execute(task);
    }

    void finished(DownloadTask task) {
        tasks.remove(task.getInfo().getUrl(), task);
    }
}
