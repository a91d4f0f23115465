/*
 * Lets the user pick one of five report reasons and submit a report about a chat message, a user,
 * a dynamic post or its comment, or a shop evaluation. initOther reads the target ids, the message
 * and the action from intent extras and builds the shared requester. Each reason row shows its own
 * check mark, hides the other four and sets reason. Submit dispatches on action to one of four
 * report methods. Each fills HttpRequestParams with user_id, a numeric type, its target ids and
 * the reason, attaches a callback built from the same arguments, and posts to the report endpoint.
 */
package com.zenbenix.dgo.act;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.base.BaseActivity;
import com.zenbenix.dgo.httputils.RequestTask;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.httputils.HttpRequestParams;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.ToastUtils;
import com.zenbenix.dgo.view.LongClickActionView;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReportViewActivity extends BaseActivity{
	
	/**
	 * backView is cast to LinearLayout, so the back view in act_report_view has to be a
	 * LinearLayout.
	 */
	private LinearLayout backView;
	private TextView submitView;
	
	private RelativeLayout pornographicLayout;
	private ImageView pornographicSelect;
	
	private RelativeLayout adverHarassLayout;
	private ImageView adverHarassSelect;
	
	private RelativeLayout politicalLayout;
	private ImageView politicalSelect;
	
	private RelativeLayout deceiveMoneyLayout;
	private ImageView deceiveMoneySelect;
	
	private RelativeLayout breakLawLayout;
	private ImageView breakLawSelect;
	
	/**
	 * Null until a reason row is tapped; submit refuses to send while it is still empty.
	 */
	private String reason;
	
	private String dyncId;
	
	private String dyncCommentId;
	
	private String content;
	
	private String fromUserId;
	
	private String evaluateId;
	private String evaluateCommentId;
	
	/**
	 * Chooses which report method submit calls; it is read from the "act" extra.
	 */
	private LongClickActionView.LONG_ACTION action;
	
	/**
	 * Read only in the RONG_IM_SINGLE_CHAT case. There its id, sender, target, conversation type,
	 * content class and sent time fill the message report.
	 */
	private Message message = null;
	
	RequestTask requester;
	
	/**
	 * One requester serves every report call, and each report method sets its callback just before
	 * posting.
	 */
	public void initRequester() {
		requester = new ReportNavigateTask(this, mContext);
	}
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_report_view);
	}

	@Override
	protected void findViewById() {
		backView = (LinearLayout)findViewById(R.id.back);
		submitView = (TextView)findViewById(R.id.textview_submit);
		pornographicLayout = (RelativeLayout)findViewById(R.id.relativelayout_pornographic);
		pornographicSelect = (ImageView)findViewById(R.id.iv_pornographic_select);
		
		adverHarassLayout = (RelativeLayout)findViewById(R.id.relativelayout_adver_harass);
		adverHarassSelect = (ImageView)findViewById(R.id.iv_adver_harass_select);
		
		politicalLayout = (RelativeLayout)findViewById(R.id.relativelayout_political_sensitive);
		politicalSelect = (ImageView)findViewById(R.id.iv_political_sensitive_select);
		
		deceiveMoneyLayout = (RelativeLayout)findViewById(R.id.relativelayout_deceive_money);
		deceiveMoneySelect = (ImageView)findViewById(R.id.iv_deceive_money_select);
		
		breakLawLayout = (RelativeLayout)findViewById(R.id.relativelayout_break_law);
		breakLawSelect = (ImageView)findViewById(R.id.iv_break_law_select);
	}

	@Override
	protected void initOther() {
		initRequester();
		// Each extra is read only if present, so an absent extra leaves its field null.
		if(getIntent().hasExtra("from_user_id")){
			fromUserId = getIntent().getStringExtra("from_user_id");
		}
		if(getIntent().hasExtra("content")){
			content = getIntent().getStringExtra("content");
		}
		if(getIntent().hasExtra("dync_id")){
			dyncId = getIntent().getStringExtra("dync_id");
		}
		if(getIntent().hasExtra("dync_comment_id")){
			dyncCommentId = getIntent().getStringExtra("dync_comment_id");
		}
		if(getIntent().hasExtra("evaluate_id")){
			evaluateId = getIntent().getStringExtra("evaluate_id");
		}
		if(getIntent().hasExtra("evaluate_comment_id")){
			evaluateCommentId = getIntent().getStringExtra("evaluate_comment_id");
		}
		if(getIntent().hasExtra("msg")){
			// msg arrives as a Parcelable extra, and act as a serializable enum value.
			message = getIntent().getParcelableExtra("msg");
		}
		if(getIntent().hasExtra("act")){
			action = (LongClickActionView.LONG_ACTION)getIntent().getSerializableExtra("act");
		}
	}

	@Override
	protected void setListener() {
		backView.setOnClickListener(this);
		submitView.setOnClickListener(this);
		
		pornographicLayout.setOnClickListener(this);
		adverHarassLayout.setOnClickListener(this);
		
		politicalLayout.setOnClickListener(this);
		deceiveMoneyLayout.setOnClickListener(this);
		
		breakLawLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// Nothing is sent without a reason, and an action outside the listed cases sends nothing.
		case R.id.textview_submit:
			// isNull treats null, empty text and the literal "null" as missing; in that case a
			// toast asks for a reason instead.
			if(!isNull(reason)){
				switch (action) {				
				case RONG_IM_SINGLE_CHAT:
					// The content class becomes a short tag: txt, img, loc or audio. Any other
					// content type leaves the tag empty.
					String txtMsg = "";					
					if(message.getContent() instanceof TextMessage){
						txtMsg = "txt";
					}else if(message.getContent() instanceof ImageMessage){
						txtMsg = "img";
					}else if(message.getContent() instanceof LocationMessage){
						txtMsg = "loc";
					}else if(message.getContent() instanceof VoiceMessage){
						txtMsg = "audio";
					}
					// The message id is turned into a string. Target type is "2" for a chatroom
					// conversation and "1" for any other type.
					reportMessage(new StringBuilder().append(message.getMessageId()).toString(), message.getSenderUserId(),
							message.getTargetId(),new StringBuilder().append((message.getConversationType()==Conversation.ConversationType.CHATROOM?2:1)).toString(),
							txtMsg, message.getSentTime(), content, requester, reason);
					break;
				// The conversation case and PERSON both report the user given by the from_user_id
				// extra.
				case RONG_IM_CONVERSATION:
					reportUser(fromUserId, requester, reason);
					break;
				case DYNC:
					// One method covers posts and their comments: type 3 sends dync_id and type 4
					// sends dync_comment_id.
					reportDync(dyncId, 3, requester, reason);
					break;
				case DYNC_COMMENT:
					reportDync(dyncCommentId, 4, requester, reason);
					break;
				case SHOP_COMMENT:
					reportEvaluate(evaluateId,evaluateCommentId,requester, reason);
					break;
				case PERSON:
					reportUser(fromUserId, requester, reason);
				default:
					break;
				}
			}else{
				ToastUtils.showToast("请选择原因", mContext);
			}
			break;
		// Each reason row shows only its own check mark, stores its reason text and recolors the
		// submit label. Tapping another row replaces the stored reason.
		case R.id.relativelayout_pornographic:
			pornographicSelect.setVisibility(View.VISIBLE);
			adverHarassSelect.setVisibility(View.INVISIBLE);
			breakLawSelect.setVisibility(View.INVISIBLE);
			deceiveMoneySelect.setVisibility(View.INVISIBLE);
			politicalSelect.setVisibility(View.INVISIBLE);
			reason = "色情低俗";
			submitView.setTextColor(Color.rgb(0xfe, 0x81, 0x00));
			break;
		case R.id.relativelayout_adver_harass:
			pornographicSelect.setVisibility(View.INVISIBLE);
			adverHarassSelect.setVisibility(View.VISIBLE);
			breakLawSelect.setVisibility(View.INVISIBLE);
			deceiveMoneySelect.setVisibility(View.INVISIBLE);
			politicalSelect.setVisibility(View.INVISIBLE);
			reason = "广告骚扰";
			submitView.setTextColor(Color.rgb(0xfe, 0x81, 0x00));
			break;
		case R.id.relativelayout_political_sensitive:
			pornographicSelect.setVisibility(View.INVISIBLE);
			adverHarassSelect.setVisibility(View.INVISIBLE);
			breakLawSelect.setVisibility(View.INVISIBLE);
			deceiveMoneySelect.setVisibility(View.INVISIBLE);
			politicalSelect.setVisibility(View.VISIBLE);
			reason = "政治敏感";
			submitView.setTextColor(Color.rgb(0xfe, 0x81, 0x00));
			break;
		case R.id.relativelayout_deceive_money:
			pornographicSelect.setVisibility(View.INVISIBLE);
			adverHarassSelect.setVisibility(View.INVISIBLE);
			breakLawSelect.setVisibility(View.INVISIBLE);
			deceiveMoneySelect.setVisibility(View.VISIBLE);
			politicalSelect.setVisibility(View.INVISIBLE);
			reason = "欺骗钱财";
			submitView.setTextColor(Color.rgb(0xfe, 0x81, 0x00));
			break;
		case R.id.relativelayout_break_law:
			pornographicSelect.setVisibility(View.INVISIBLE);
			adverHarassSelect.setVisibility(View.INVISIBLE);
			breakLawSelect.setVisibility(View.VISIBLE);
			deceiveMoneySelect.setVisibility(View.INVISIBLE);
			politicalSelect.setVisibility(View.INVISIBLE);
			reason = "违法(暴力恐怖，违禁毒品等)";
			submitView.setTextColor(Color.rgb(0xfe, 0x81, 0x00));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends a type 6 report. When a comment id is present it is sent instead of the evaluation id,
	 * so only one of the two keys goes out.
	 */
	public void reportEvaluate(String evaluateId,String evaluateCommentId,RequestTask requester,String reason){
		HttpRequestParams params = new HttpRequestParams(mContext);
		params.put("user_id", getSavedUserId());
		if(!isNull(evaluateCommentId))
			params.put("evaluate_comment_id", evaluateCommentId);
		else
			params.put("evaluate_id", evaluateId);
		params.put("type", "6");
		params.put("reason", reason);
		Logger2.debug(Tag, Tag+" report:"+"https://www.report-host.example/Home/Report/reportAdd.html");
		requester.setCallback(new ReportEvaluateCallback(this, evaluateId, evaluateCommentId, requester, reason));
		HttpRequestApi.getAsyncClient().post("https://www.report-host.example/Home/Report/reportAdd.html", params, requester);
	}
	
	/**
	 * Sends a type 2 report, with the reported user's id under to_user_id.
	 */
	public void reportUser(String fromUserId,RequestTask requester,String reason){
		HttpRequestParams params = new HttpRequestParams(mContext);
		params.put("user_id", getSavedUserId());
		params.put("to_user_id", fromUserId);
		params.put("type", "2");
		params.put("reason", reason);
		Logger2.debug(Tag, Tag+" report:"+"https://www.report-host.example/Home/Report/reportAdd.html"+params.toString());
		requester.setCallback(new ReportUserCallback(this, fromUserId, requester, reason));
		HttpRequestApi.getAsyncClient().post("https://www.report-host.example/Home/Report/reportAdd.html", params, requester);
	}
	
	/**
	 * A type other than 3 or 4 sends no target id key at all.
	 */
	public void reportDync(String dyncId,int type,RequestTask requester,String reason){
		HttpRequestParams params = new HttpRequestParams(mContext);
		params.put("user_id", getSavedUserId());
		params.put("type",new StringBuilder().append(type).toString());
		if(type==3){
			params.put("dync_id", dyncId);
		}else if(type == 4){
			params.put("dync_comment_id", dyncId);
		}
		params.put("reason", reason);
		Logger2.debug(Tag, Tag+" report:"+"https://www.report-host.example/Home/Report/reportAdd.html");
		requester.setCallback(new ReportViewIndexedCallback(this, dyncId, type, requester, reason));
		HttpRequestApi.getAsyncClient().post("https://www.report-host.example/Home/Report/reportAdd.html", params, requester);
	}
	
	/**
	 * Sends a type 1 report for a single chat message. content is added only when it is not null,
	 * empty or the text "null".
	 */
	public void reportMessage(String msgId,String fromUserId,String toUserId, String targetType,
			String class_name,Long date_time, String content,RequestTask requester,
			String reason) {		
		HttpRequestParams params = new HttpRequestParams(mContext);
		params.put("user_id", getSavedUserId());
		params.put("msg_id", msgId);
		params.put("from_user_id", fromUserId);
		params.put("to_user_id", toUserId);
		params.put("type", "1");
		params.put("target_type", targetType);
		params.put("class_name", class_name);
		params.put("reason", reason);
		// milliseconds part, zero-padded to three digits
		String mill = new StringBuilder().append(date_time % 1000).toString();
		while(mill.length()<3){
			mill = "0" + mill;
		}
		// Joins the seconds-precision text from formatTime with the padded milliseconds. For
		// example, a time ending in 7 ms is sent as yyyy-MM-dd HH:mm:ss.007.
		params.put("date_time", new StringBuilder().append(formatTime(date_time)).append(".").append(mill).toString());
		if (!isNull(content)) {
			params.put("content", content);
		}
		Logger2.info(Tag, Tag+" report:"+params.toString()+"https://www.report-host.example/Home/Report/reportAdd.html"+date_time);
		// The callback is built from every argument of this call before the post is issued.
		requester.setCallback(new ReportViewFullCallback(this, msgId, fromUserId, toUserId, targetType, class_name, date_time, content, requester, reason));
		HttpRequestApi.getAsyncClient().post("https://www.report-host.example/Home/Report/reportAdd.html", params, requester);
	}
	
	@Override
	public boolean isNull(String value){
		// Overrides the inherited check: returns true for null, for empty text, and for the
		// four-letter string "null".
		return TextUtils.isEmpty(value)||value.equals("null");
	}
	
	@SuppressLint("SimpleDateFormat")
	public String formatTime(Long time){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date(time));
	}
}
