package com.zenbenix.dgo.android.config;

public class Config {

	/**
	 * 记录推荐界面当前页面为哪一个 1 标识 小掌柜
	 * <p>
	 * 2 标识 超级推荐
	 * <p>
	 * 默认 标识超级推荐（即界面刚打开时由那一个fragment来添加数据）
	 */
	
	public static int MAIN_CURRENT_PAGE = 2;

	/**
	 * 是否是第一次点击（即是否是刚打开界面）
	 */
	public static boolean IS_First = true;

	/**
	 * 标识是否是在小掌柜界面修改了头像或者昵称
	 */
	public static boolean IS_SINGLE_CHAR = false;
}
