package com.zenbenix.dgo.view;

/**
 * Type of RedPackageStickDialog's grab callback field.
 */
interface GrabListener {
}
