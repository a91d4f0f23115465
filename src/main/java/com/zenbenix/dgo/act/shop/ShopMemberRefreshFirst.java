/*
 * Resets the member list to page 1 and loads it with false as the second argument.
 */
package com.zenbenix.dgo.act.shop;

class ShopMemberRefreshFirst implements Runnable {
	final ShopMemberRefreshListener listener;
	public ShopMemberRefreshFirst(ShopMemberRefreshListener listener){this.listener=listener;}
	@Override
	public void run() {
		listener.member.pageNo = 1;
		listener.member.loadMembers(listener.member.pageNo, false);
	}
}
