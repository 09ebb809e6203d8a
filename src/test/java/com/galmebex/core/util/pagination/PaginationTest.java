/*
 * Checks the request-side Pagination in its fresh state. It also checks the Pagination that
 * PaginationInfo.getPaginationObject derives from a Gson-parsed reply, once with all paging keys
 * and once with none.
 */
package com.galmebex.core.util.pagination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galmebex.core.network.model.response.PaginationInfo;
import com.google.gson.Gson;

import org.junit.Test;

public class PaginationTest {

    @Test
    public void aNewPaginationAsksForTheFirstPage() {
        Pagination pagination = new Pagination();
        // Page numbers start at 0, and last and total stay null until a reply sets them.
        assertEquals(0, pagination.getNumber());
        assertEquals(Pagination.DEFAULT_SIZE, pagination.getSize());
        assertNull(pagination.getLast());
        assertNull(pagination.getTotalElements());
    }

    @Test
    public void aPagedReplyGivesItsPage() {
        PaginationInfo reply = new Gson().fromJson(
                "{\"content\":[],\"number\":2,\"size\":10,\"first\":false,\"last\":true,\"totalElements\":25}",
                PaginationInfo.class);
        Pagination page = reply.getPaginationObject();
        assertEquals(2, page.getNumber());
        assertEquals(10, page.getSize());
        assertFalse(page.getFirst());
        assertTrue(page.getLast());
        assertEquals(Long.valueOf(25), page.getTotalElements());
        // The reply's own getLast agrees with the Pagination derived from it.
        assertTrue(reply.getLast());
    }

    @Test
    public void aReplyWithoutPagingKeysKeepsTheDefaultSizeAndIsNotLast() {
        // Only content is present, so the derived page keeps DEFAULT_SIZE and reports last as
        // false, where a fresh Pagination reports null.
        Pagination page = new Gson().fromJson("{\"content\":[]}", PaginationInfo.class).getPaginationObject();
        assertEquals(Pagination.DEFAULT_SIZE, page.getSize());
        assertFalse(page.getLast());
        assertNull(page.getTotalElements());
    }
}
