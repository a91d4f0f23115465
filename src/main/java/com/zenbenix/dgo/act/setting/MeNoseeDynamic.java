/*
 * Shows a grid of users whose posts the current user hides, each cell with a head icon, a name and
 * a delete icon. initOther starts the list request with MeDynamicLoadTask, which gets the
 * activity. NoseeAdapter draws shieldList and reads editMode, so the right header button flips
 * editMode and a notifyDataSetChanged redraws every cell with its delete icon shown or hidden. A
 * delete icon's click goes to MeShieldClickListener with the cell position, and cancelShield sends
 * the removal request with CancelShieldTask.
 */
package com.zenbenix.dgo.act.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.entity.ShieldListData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.view.WaitDialog;

import java.util.List;

public class MeNoseeDynamic extends BaseActivity {


	GridView gridView;
	NoseeAdapter adapter;
	private Context context;
	
	private View backView;
    View rightDoneView;
    /**
     * When true, each grid cell shows its delete icon; it starts false, so the icons are hidden on
     * the first draw.
     */
    boolean editMode = false;
    
    /**
     * Rows drawn by NoseeAdapter; while this is null the grid has zero cells.
     */
    List<ShieldListData.DataItem> shieldList;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_me_nosee_dynamic);
	}

	View contentLayout;
	View descView;
	View noShowView;
	@Override
	protected void findViewById() {
		backView = (LinearLayout) findViewById(R.id.back);
		gridView = (GridView) findViewById(R.id.nosee_gridview);
		context = this;
        rightDoneView = findViewById(R.id.tv_right_done);
        contentLayout = findViewById(R.id.ll_content);
        descView = findViewById(R.id.rl_desc);
        noShowView = findViewById(R.id.rl_no_show);
        setTitle("我不看TA的动态");
        setRight("删除");
	}

	@Override
	protected void initOther() {
		loadShieldList();
	}

	@Override
	protected void setListener() {
		backView.setOnClickListener(this);
        rightDoneView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
        case R.id.tv_right_done:
            // Toggling the flag alone changes nothing on screen; the notify call makes the grid
            // rebind its cells so getView applies the new mode.
            editMode = !editMode;
            adapter.notifyDataSetChanged();
            break;
		}
	}
	
	
	private void loadShieldList() {
    	WaitDialog.show(mContext);
		HttpRequestApi.updateUserType("1", new MeDynamicLoadTask(this, mContext));
	}
	
	
	public class NoseeAdapter extends BaseAdapter {
		final MeNoseeDynamic activity = MeNoseeDynamic.this;

		@Override
		public int getCount() {
			return shieldList == null ? 0 : shieldList.size();
		}

		@Override
		public Object getItem(int position) {
			// With no list this returns Integer 0 instead of a row object.
			return shieldList == null ? Integer.valueOf(0) : shieldList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = View.inflate(context,
						R.layout.item_nosee_dync, null);
				holder.deleteView = (ImageView) convertView
						.findViewById(R.id.iv_nosee_dync_point_del);
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.iv_nosee_dync_icon);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
            
            if (editMode) {
                holder.deleteView.setVisibility(View.VISIBLE);
                
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the cell layout is the
                // same in both modes.
                holder.deleteView.setVisibility(View.INVISIBLE);

            }

            String iconUrl = shieldList.get(position).icon;
			 setImageViewIcon(iconUrl, holder.iconView, AppConfig.headIconOptions);
			holder.nameView.setText(shieldList.get(position).name);
			
			// A new listener is set on every bind, so a recycled cell's delete icon always carries
			// the position it is showing now.
			holder.deleteView.setOnClickListener(new MeShieldClickListener(this, position));

			return convertView;
		}

		protected void cancelShield(String userId) {
			HttpRequestApi.deleteShield(userId, new CancelShieldTask(this, mContext));
		}

	}

	private class ViewHolder {
		private ImageView deleteView, iconView;
		private TextView nameView;

	}

}
