/*
 * Listens to the upward-slide animation of one bonus row. The item is removed when the animation
 * starts; at the end the adapter is notified and the list is refilled or hidden.
 */
package com.zenbenix.dgo.fragment;

import android.view.animation.Animation;

import com.zenbenix.dgo.utils.Logger2;

final class ConversationSlideTopListener implements Animation.AnimationListener {
    final ConversationDyncFragment fragment;

    private final int position;

    ConversationSlideTopListener(ConversationDyncFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The bounds check means a stale position, for example 1 in a one-item list, removes
        // nothing.
        if (fragment.bonuses != null && fragment.bonuses.size() > position) {
            fragment.bonuses.remove(position);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.adapter.notifyDataSetChanged();
        // Fewer than three remaining items increments state and requests that page with true,
        // which appends to the list.
        if (fragment.bonuses != null && fragment.bonuses.size() < 3) {
            Logger2.info("AAA", "加载新的数据---");
            fragment.state++;
            fragment.loadBonuses(fragment.state, true);
        }
        // The panel is hidden only when the list exists and is empty.
        if (fragment.bonuses != null && fragment.bonuses.size() == 0) {
            fragment.updateVisibility(false);
        }
        animation.cancel();
    }
}
