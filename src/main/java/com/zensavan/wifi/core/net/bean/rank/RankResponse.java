/*
 * Reply read for RankRequest. It adds the user's place and the page's rows, as Tag objects, to the
 * base Response fields.
 */
package com.zensavan.wifi.core.net.bean.rank;

import com.zensavan.wifi.model.Tag;
import com.zensavan.wifi.net.api.model.Response;

import java.util.List;

/**
 * The ranking: rows of name and income (count, in cents), the user's own place (rank) and the
 * user's avatar URL (userName).
 */
public class RankResponse extends Response {
    public String userName;
    public Integer rank;
    public List<Tag> rankList;
}
