/*
 * Advances the member list's page number and loads that page with true as the second argument.
 */
package com.zenbenix.dgo.act.shop;

class ShopMemberLoadMore implements Runnable {
	final ShopMemberRefreshListener listener;
	public ShopMemberLoadMore(ShopMemberRefreshListener listener){this.listener=listener;}
	@Override
	public void run() {
		listener.member.pageNo++;
		listener.member.loadMembers(listener.member.pageNo, true);
	}
}
