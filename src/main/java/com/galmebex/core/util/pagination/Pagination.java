package com.galmebex.core.util.pagination;

import java.io.Serializable;

/**
 * The page a list is at: page number (from 0), page size, whether it is the first or last page,
 * and the total count when the server told it. A new one asks for page 0 of DEFAULT_SIZE items.
 */
public class Pagination implements Serializable {

    public static final int DEFAULT_SIZE = 20;

    private int number;
    private int size = DEFAULT_SIZE;
    private Boolean first;
    private Boolean last;
    private Long totalElements;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public Boolean getFirst() {
        return first;
    }

    public void setFirst(Boolean first) {
        this.first = first;
    }

    public Boolean getLast() {
        return last;
    }

    public void setLast(Boolean last) {
        this.last = last;
    }

    public Long getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(Long totalElements) {
        this.totalElements = totalElements;
    }
}
