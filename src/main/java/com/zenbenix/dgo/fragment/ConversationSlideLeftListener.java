/*
 * Listens to the left-slide animation of one bonus row. The item is removed when the animation
 * starts; when it ends, the list is redrawn, topped up, and possibly hidden.
 */
package com.zenbenix.dgo.fragment;

import android.view.animation.Animation;

import com.zenbenix.dgo.utils.Logger2;

final class ConversationSlideLeftListener implements Animation.AnimationListener {
    final ConversationDyncFragment fragment;

    private final int position;

    ConversationSlideLeftListener(ConversationDyncFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The size check skips removal when the position no longer exists, for example position 2
        // in a two-item list.
        if (fragment.bonuses != null && fragment.bonuses.size() > position) {
            Logger2.info("AAA", "加载新的数据End--star--" + fragment.bonuses.size());
            fragment.bonuses.remove(position);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.adapter.notifyDataSetChanged();
        // With fewer than three items left, state is incremented and passed to loadBonuses with
        // true, so the results are appended.
        if (fragment.bonuses != null && fragment.bonuses.size() < 3) {
            Logger2.info("AAA", "加载新的数据---");
            fragment.state++;
            fragment.loadBonuses(fragment.state, true);
        }
        // A null list also hides the panel here, as does an empty one.
        if (fragment.bonuses == null || fragment.bonuses.size() == 0) {
            fragment.updateVisibility(false);
        }
        animation.cancel();
    }
}
