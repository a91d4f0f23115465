/*
 * Shows a grid of users who are blocked from seeing the user's posts. The header's right button
 * switches delete mode, which shows a delete icon on every cell. The list is requested from the
 * server once in initOther through HimDynamicLoadTask. NoseeAdapter reads shieldItems and
 * showDelete, and each cell's delete icon gets its own HimShieldClickListener, which can call
 * deleteShield.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.entity.ShieldListData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.view.WaitDialog;

import java.util.List;

public class HimNoseeDynamic extends BaseActivity {

    /**
     * This is set to the activity in findViewById and used by the adapter to inflate cells.
     */
    private Context context;
    private View backView;
    GridView gridView;
    TextView rightView;
    NoseeAdapter adapter;
    /**
     * This is shared with the adapter. When true, every cell shows its delete icon.
     */
    boolean showDelete = false;
    View contentView;
    View descView;
    View noShowView;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_him_nosee_dynamic);
    }

    @Override
    protected void findViewById() {
        backView = findViewById(R.id.back);
        gridView = (GridView) findViewById(R.id.nosee_gridview);
        // The context must be assigned before getView can inflate any cell.
        context = this;
        rightView = (TextView) findViewById(R.id.tv_right_done);
        contentView = findViewById(R.id.ll_content);
        descView = findViewById(R.id.rl_desc);
        noShowView = findViewById(R.id.rl_no_show);
        this.setTitle("不让TA看我的动态");
        this.setRight("删除");
    }

    @Override
    protected void initOther() {
        // The block list is requested once when the screen starts. The grid stays empty until
        // shieldItems is filled.
        loadShieldList();
    }

    @Override
    protected void setListener() {
        backView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_right_done:
                // Each click flips the mode, and notifyDataSetChanged redraws every cell so all
                // delete icons appear or disappear together.
                showDelete = !showDelete;
                adapter.notifyDataSetChanged();
                Logger2.debug("AAA", "is_show::" + showDelete);
                break;
        }

    }

    /**
     * 屏蔽动态好友列表加载
     */
    private void loadShieldList() {
        WaitDialog.show(mContext);  
        HttpRequestApi.updateUserType("2", 
                new HimDynamicLoadTask(this, mContext));

    }

    /**
     * This stays null until assigned outside the code shown here. getCount then returns 0, so
     * getView is never asked for a row.
     */
    List<ShieldListData.DataItem> shieldItems;

    /**
     * Draws one cell per block-list entry from shieldItems, and sends delete requests for the
     * cells.
     */
    public class NoseeAdapter extends BaseAdapter {
        final HimNoseeDynamic activity = HimNoseeDynamic.this;

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid can be bound before data arrives.
            return shieldItems == null ? 0 : shieldItems.size();
        }

        @Override
        public Object getItem(int i) {
            // For a null list this returns 0 instead of an entry.
            return shieldItems == null ? Integer.valueOf(0) : shieldItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Cells are reused: a new view and holder are made only when there is no view to
            // recycle. Otherwise the holder is taken from the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_nosee_dync,
                        null);
                holder.deleteView = (ImageView) convertView
                        .findViewById(R.id.iv_nosee_dync_point_del);
                holder.iconView = (ImageView) convertView
                        .findViewById(R.id.iv_nosee_dync_icon);
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (showDelete) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's space, so cells do not change size when delete mode
                // is switched.
                holder.deleteView.setVisibility(View.INVISIBLE);
            }

            String url = shieldItems.get(i).icon;
            setImageViewIcon(url, holder.iconView, AppConfig.DEFAULT_ICON);
            holder.nameView.setText(shieldItems.get(i).name);
            // A new listener is attached on every bind with the current position, so a recycled
            // cell never keeps an old row's index.
            holder.deleteView.setOnClickListener(new HimShieldClickListener(
                    this, i));

            return convertView;
        }

        /**
         * 删除屏蔽
         * 
         * @param id
         *            屏蔽id
         */
        protected void deleteShield(String id) { 
            // The block entry's id is sent to the server, and NoseeDeleteCallback gets this
            // adapter together with the context.
            HttpRequestApi.deleteShield(id,
                    new NoseeDeleteCallback(this, mContext));
        }
    }

    /**
     * 内部ViewHolder
     * 
     */
    private class ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private ImageView deleteView;
    }

}
