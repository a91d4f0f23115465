/*
 * Two yes/no queries an implementing view answers about pulling down or up.
 */
package com.zenbenix.pulllistview;

public interface Pullable
{
    boolean canPullDown();

    boolean canPullUp();

}
