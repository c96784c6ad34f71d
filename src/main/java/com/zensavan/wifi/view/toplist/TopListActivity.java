/*
 * Shows the ranking list. onCreate inflates the layout, attaches TopListAdapter and sends a page-1
 * RankRequest with this activity as the callback. The layout becomes the content view only when
 * that request succeeds while isActive holds. onSuccess copies the rank list, avatar URL and the
 * user's rank into fields the adapter reads, invalidates the adapter, and then sets the content. A
 * failure only toasts the server's message, so the content is never set. Tapping the rank line or
 * the avatar sends a user who is not logged in to login and closes this screen; for a logged-in
 * user those taps do nothing.
 */
package com.zensavan.wifi.view.toplist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.common.util.ToastHelper;
import com.zensavan.wifi.core.net.bean.rank.RankParams;
import com.zensavan.wifi.core.net.bean.rank.RankResponse;
import com.zensavan.wifi.core.net.request.rank.RankRequest;
import com.zensavan.wifi.model.Tag;
import com.zensavan.wifi.net.api.RequestSender;
import com.zensavan.wifi.net.api.callback.RequestCallback;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.api.request.Request;
import com.zensavan.wifi.view.common.AppContext;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;
import com.zensavan.wifi.view.common.image.CircularImage;
import com.zensavan.wifi.view.login.LoginActivity;

import java.util.List;

public class TopListActivity extends BaseActionBarActivity implements View.OnClickListener, RequestCallback {
    CircularImage avatarView;
    private ListView listView;
    TextView rankView;
    private View contentView = null;
    /**
     * The adapter reads items, avatarUrl and rank straight from this activity's fields.
     */
    private TopListAdapter adapter = new TopListAdapter(this);
    List<Tag> items = null;
    String avatarUrl = null;
    /**
     * This is the value before a response arrives. The adapter prints ranks up to 10000 as
     * numbers, and shows the not-listed text for null, 0 or anything above 10000.
     */
    Integer rank = 10000;

    @Override
    public final void onRequestStart() {
    }

    @Override
    public final void onFailure(Request request, Response response) {
        ToastHelper.show(response.message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RankParams rankParams;
        super.onCreate(savedInstanceState);
        setActionBarTitle(getResources().getString(R.string.ranking_list));
        // The inflated view is kept in a field rather than set here; onSuccess sets it once data
        // has arrived.
        this.contentView = LayoutInflater.from(this).inflate(R.layout.fragment_topfive, null);
        this.listView = (ListView) this.contentView.findViewById(R.id.lv_toplist);
        this.rankView = (TextView) this.contentView.findViewById(R.id.rank_bottom);
        this.rankView.setOnClickListener(this);
        this.listView.setDivider(null);
        this.listView.setAdapter(this.adapter);
        this.avatarView = (CircularImage) this.contentView.findViewById(R.id.list_user_avatar);
        this.avatarView.setOnClickListener(this);
        rankParams = new RankParams();
        rankParams.page = 1;
        RequestSender.send(new RankRequest(rankParams), this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up button.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rank_bottom:
                if (!AppContext.getInstance().isLoggedIn()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    // finish removes this screen, so leaving the login screen does not come back
                    // to it.
                    finish();
                    return;
                }
                return;
            case R.id.list_user_avatar:
                if (!AppContext.getInstance().isLoggedIn()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onSuccess(Request request, Response response) {
        // A response is applied only while isActive holds, and only if it answers the rank
        // request.
        if (isActive && (request instanceof RankRequest)) {
            RankResponse rankRes = (RankResponse) response;
            this.items = rankRes.rankList;
            // The adapter loads this value into avatarView as an image URL.
            this.avatarUrl = rankRes.userName;
            this.rank = rankRes.rank;
            // Invalidating makes the list query getCount again and rebuild its rows from the new
            // items.
            this.adapter.notifyDataSetInvalidated();
            setContentView(this.contentView);
        }
    }
}
