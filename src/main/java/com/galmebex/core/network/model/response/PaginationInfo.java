package com.galmebex.core.network.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galmebex.core.util.pagination.Pagination;

import java.io.Serializable;

/**
 * The paging keys of a paged reply (number, size, first, last, totalElements), shared by every
 * paged response; subclasses add their "content".
 */
public class PaginationInfo implements Serializable {

    @Expose
    @SerializedName("number")
    private int number;
    @Expose
    @SerializedName("size")
    private int size;
    @Expose
    @SerializedName("first")
    private boolean first;
    /**
     * Primitive, so a reply without the key reads as "more pages may follow".
     */
    @Expose
    @SerializedName("last")
    private boolean last;
    @Expose
    @SerializedName("totalElements")
    private Long totalElements;

    public int getSize() {
        return size;
    }

    public boolean getLast() {
        return last;
    }

    public Long getTotalElements() {
        return totalElements;
    }

    /**
     * The page this reply is, as the Pagination a list keeps; a size of 0 (key missing) keeps the
     * default page size.
     */
    public Pagination getPaginationObject() {
        Pagination pagination = new Pagination();
        pagination.setNumber(number);
        if (size > 0) {
            pagination.setSize(size);
        }
        pagination.setFirst(first);
        pagination.setLast(last);
        pagination.setTotalElements(totalElements);
        return pagination;
    }
}
