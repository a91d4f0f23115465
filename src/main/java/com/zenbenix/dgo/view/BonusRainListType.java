/*
 * A Gson type token that captures the generic element type of a BonusRainListData list.
 */
package com.zenbenix.dgo.view;

import com.zenbenix.dgo.entity.BonusRainListData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BonusRainListType extends TypeToken<List<BonusRainListData>> {

}
