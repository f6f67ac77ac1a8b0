/*
 * Generic page of results plus paging counters. With currentPage counted from 0, a page at index 2
 * with totalPages 3 is the last one.
 */
package zenvavik.bean;

import java.util.List;

/**
 * 分页结果：currentPage 从 0 计，totalPages 为总页数，maxId 为本次列表的最大 id（下次请求带上）。
 */
public class Page<T> {

    /**
     * The boxed counters start at 0, so a new Page reports zero rather than null; a setter can
     * still store null.
     */
    private Integer currentPage = 0;
    private Integer pageSize = 0;
    private Integer totalPages = 0;
    private Long totalCount = 0L;
    /**
     * Kept separately from the list so a caller can pass it on with the next request without
     * scanning the items.
     */
    private Long maxId = 0L;
    /**
     * Has no initializer, so it is null until set or parsed.
     */
    private List<T> list;

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    public Long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }

    public Long getMaxId() {
        return maxId;
    }

    public void setMaxId(Long maxId) {
        this.maxId = maxId;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
