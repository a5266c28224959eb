/*
 * Supplies the User type to Gson when ThirdPartyLoginCallbackDealer parses the bound user string.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.user.User;

class ThirdPartyLoginUserTypeToken extends TypeToken<User> {

  final ThirdPartyLoginCallbackDealer parent;

  ThirdPartyLoginUserTypeToken(ThirdPartyLoginCallbackDealer parent) {
    this.parent = parent;
  }
}
