// Stand-in for com.umeng.update.UpdateResponse (Umeng update): the answer of an update check.
package com.umeng.update;

public class UpdateResponse {
}
