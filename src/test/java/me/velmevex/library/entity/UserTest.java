/*
 * Checks that the total post count is 5 from answer count 3 and review count 2, with no other
 * counter set.
 */
package me.velmevex.library.entity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UserTest {

    @Test
    public void allPostCountCountsAbsentCountersAsNone() {
        User user = new User();
        user.setAnswerCount(3);
        user.setReviewCount(2);

        assertEquals(Integer.valueOf(5), user.getAllPostCount());
    }
}
