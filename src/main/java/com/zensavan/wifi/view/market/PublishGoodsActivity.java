/*
 * Hosts PublishGoodsFragment for creating or editing a listing. onCreate picks the mode from the
 * launching Intent. With no extras it marks the page new and hands the fragment an empty
 * GoodsDetail under mktGoodsDetailVO. Extras, such as those from EditClickListener, go to the
 * fragment unchanged. The back key opens an exit confirmation instead of closing at once.
 */
package com.zensavan.wifi.view.market;

import android.os.Bundle;
import android.view.KeyEvent;

import com.zensavan.wifi.R;
import com.zensavan.wifi.model.GoodsDetail;
import com.zensavan.wifi.view.common.activity.BaseActionBarActivity;
import com.zensavan.wifi.view.common.dialog.ExitHelper;

public class PublishGoodsActivity extends BaseActionBarActivity
{
    private PublishGoodsFragment fragment = null;
    
    /**
     * It is static, so it outlives any one instance, and onDestroy resets it to null.
     */
    public static Integer activeProductId = null;
    
    public boolean isNew = true;
    
    public PublishGoodsActivity()
    {
        this.status = 0;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.pub_good_activity);
        
        super.setActionBarTitle(getString(R.string.menu_publish));
        
        // This block is skipped on recreation, where the fragment manager restores the fragment
        // itself, so the fragment field then stays null.
        if (savedInstanceState == null) {
            fragment = new PublishGoodsFragment(this);
            final Bundle args = this.getIntent().getExtras();
            if (args == null)
            {
                this.isNew = true;
                
                Bundle bundle = new Bundle();
                GoodsDetail detail = new GoodsDetail();
                bundle.putSerializable("mktGoodsDetailVO", detail);
                fragment.setArguments(bundle);
            } else
            {
                this.fragment.setArguments(args);
                this.isNew = false;
            }
            
            getSupportFragmentManager().beginTransaction().add(R.id.pub_good_container_fragment, fragment).commit();
        }
    }
    
    public int status;
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        activeProductId = null;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed here, and ExitHelper decides whether the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExitHelper.confirmExit(this);
            return true;
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        com.a.a.f.a(this);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        com.a.a.f.b(this);
    }
}
