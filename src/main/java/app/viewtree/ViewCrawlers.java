/*
 * Builds one ChildViewCrawler and a RootViewCrawler that delegates to it, so a crawl begun at the
 * root crawler descends through the child crawler.
 */
package app.viewtree;

public class ViewCrawlers {
    private final ChildViewCrawler childCrawler;
    private final RootViewCrawler rootCrawler;

    public ViewCrawlers() {
        childCrawler = new ChildViewCrawler();
        rootCrawler = new RootViewCrawler(childCrawler);
    }

    public ViewCrawler getRootCrawler() {
        return rootCrawler;
    }

    public ViewCrawler getChildCrawler() {
        return childCrawler;
    }
}
