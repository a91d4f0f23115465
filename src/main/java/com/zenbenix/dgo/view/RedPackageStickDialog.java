/*
 * Presents one bonus as a dialog with shop name, description, a type line and an icon, and lets
 * the user grab it. The open button posts a grab request whose GrabResponseHandler reaches back
 * into the package-private views, bonus and child dialogs held here, so those fields are state
 * shared with that handler. update rebuilds the whole dialog for another bonus, so one instance
 * can be reused.
 */
package com.zenbenix.dgo.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.ConversationBonusAdapter;
import com.zenbenix.dgo.entity.BonusData;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.loopj.android.http.AsyncHttpClient;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RedPackageStickDialog
  implements View.OnClickListener
{
  public static final String TAG = "RedPackageStickDialog";
  public Dialog dialog;
  ConversationBonusAdapter packageAdapter;
  List<BonusData> packageList;
  Context context;

  private String[] typeNames = { "红包", "商家专用红包", "单品专用红包", "平台通用红包", "广场通用红包", "平台通用红包" };

  private View contentView;
  ImageView iconView;
  /**
   * Default empty bonus, kept by the constructor when it is given null.
   */
  BonusData bonus = new BonusData();
  TextView detailView;
  TextView nameView;
  TextView typeView;
  View openButton;
  View backButton;
  ProgressBar progressBar;
  int sourceType;
  /**
   * Created by the response handler on the first success and reused on later grabs, as failDialog
   * is on errors.
   */
  StickPackageDialog shopDialog;

  ShopStickFailDialog failDialog;
  protected HttpRequestParams requestParams;
  private Animation animation;
  private GrabListener grabCallback;
  /**
   * Read by the response handler, where 2 selects the secret detail screen and is then reset to 1;
   * it starts at 0.
   */
  private int packageType;
  protected AsyncHttpClient httpClient;

  public RedPackageStickDialog(Context context, BonusData bonus)
  {
    if (null != bonus) {
      this.bonus = bonus;
    }
    this.httpClient = new AsyncHttpClient();
    this.context = context;
    this.contentView = LayoutInflater.from(this.context).inflate(R.layout.stick_package, null);

    initViews();
  }

  /**
   * Dismisses the current dialog, then replaces the client, layout, view references and Dialog, so
   * references taken before the call point at the old layout. The bonus is stored without the
   * constructor's null check.
   */
  public void update(Context context, BonusData bonus)
  {
    dismiss();
    this.bonus = bonus;
    this.httpClient = new AsyncHttpClient();
    this.context = context;
    this.contentView = LayoutInflater.from(this.context).inflate(R.layout.stick_package, null);

    initViews();
  }

  private void initViews()
  {
    this.backButton = this.contentView.findViewById(R.id.back);
    this.iconView = ((ImageView)this.contentView.findViewById(R.id.icon));
    this.nameView = ((TextView)this.contentView.findViewById(R.id.name));
    this.typeView = ((TextView)this.contentView.findViewById(R.id.packagetype));
    this.detailView = ((TextView)this.contentView.findViewById(R.id.detail));
    this.openButton = this.contentView.findViewById(R.id.chai);
    this.progressBar = ((ProgressBar)this.contentView.findViewById(R.id.pb_wait_anim));

    this.nameView.setText(this.bonus.getShop_name() + "");
    this.detailView.setText(this.bonus.getDescribe() + "");

    // getType 1 to 5 picks the same index in typeNames, so type 3 shows typeNames[3]; any other
    // value, including 0, falls back to index 0.
    switch (this.bonus.getType())
    {
    case 2:
      this.typeView.setText("给您发了一个" + this.typeNames[2]);
      break;
    case 1:
      this.typeView.setText("给您发了一个" + this.typeNames[1]);
      break;
    case 3:
      this.typeView.setText("给您发了一个" + this.typeNames[3]);
      break;
    case 4:
      this.typeView.setText("给您发了一个" + this.typeNames[4]);
      break;
    case 5:
      this.typeView.setText("给您发了一个" + this.typeNames[5]);
      break;
    default:
      this.typeView.setText("给您发了一个" + this.typeNames[0]);
    }

    // The icon loads only for a non-empty value other than the text null; otherwise the layout's
    // own image stays.
    if (!isEmptyOrNull(this.bonus.getIcon()))
      Picasso.with(this.context).load(this.bonus.getIcon()).placeholder(R.drawable.default_head_image).into(this.iconView);
    this.backButton.setOnClickListener(this);
    this.openButton.setOnClickListener(new GrabClickListener(this));

    this.dialog = new Dialog(this.context, R.style.dialog);
    this.dialog.setContentView(this.contentView);
    this.dialog.setCanceledOnTouchOutside(true);
  }

  /**
   * Sends user_id and bonus_id for the current bonus; the handler also gets openButton and a
   * GrabCallback that calls this method again.
   */
  public void grabPackage()
  {
    this.requestParams = new HttpRequestParams(this.context);
    this.requestParams.put("user_id", getUserId());
    this.requestParams.put("bonus_id", this.bonus.get_id());
    Logger2.debug("RedPackageStickDialog", "RedPackageStickDialog" + this.requestParams.toString());
    sendRequest("https://www.api.example/Home/Bonus/grab.html", this.requestParams, new GrabResponseHandler(this, this.context, new GrabCallback(this), this.openButton));
  }

  public void setCanceledOnTouchOutside(boolean cancel)
  {
    this.dialog.setCanceledOnTouchOutside(cancel);
  }

  public void show()
  {
    if (this.dialog != null)
      this.dialog.show();
  }

  public void dismiss()
  {
    if (this.dialog != null)
      this.dialog.dismiss();
  }

  /**
   * Only the back button is handled here; the open button has its own GrabClickListener.
   */
  public void onClick(View v)
  {
    if (v == this.backButton)
      dismiss();
  }

  /**
   * Stores params in requestParams and posts without a body when params is null.
   */
  protected void sendRequest(String url, HttpRequestParams params, com.loopj.android.http.ResponseHandlerInterface responseHandler)
  {
    this.requestParams = params;
    if (params == null)
      this.httpClient.post(url, responseHandler);
    else
      this.httpClient.post(url, this.requestParams, responseHandler);
  }

  protected void sendRequest(String url, RequestTask responseHandler)
  {
    this.httpClient.post(url, responseHandler);
  }

  protected String getUserId()
  {
    return SharedPrefs.getUserId();
  }

  protected String getDeviceId()
  {
    return SharedPrefs.loadString("device_id", "");
  }

  protected String getUserName()
  {
    return SharedPrefs.getLatitude();
  }

  protected String getUserPhone()
  {
    return SharedPrefs.getLongitude();
  }

  protected String getUserAvatar()
  {
    return SharedPrefs.getAddress();
  }

  /**
   * True for null, the empty string or the text null; any other string, even whitespace, is false.
   */
  public boolean isEmptyOrNull(String value)
  {
    if ((TextUtils.isEmpty(value)) || (value.equals("null"))) {
      return true;
    }
    return false;
  }

  public int getPackageType()
  {
    return this.packageType;
  }

  public void setPackageType(int packageType) {
    this.packageType = packageType;
  }
}
