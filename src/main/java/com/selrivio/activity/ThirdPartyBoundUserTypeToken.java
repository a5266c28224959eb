/*
 * Supplies the User type to Gson when ThirdPartyBindDealer parses the bound user string.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.user.User;

class ThirdPartyBoundUserTypeToken extends TypeToken<User> {

  final ThirdPartyBindDealer parent;

  ThirdPartyBoundUserTypeToken(ThirdPartyBindDealer parent) {
    this.parent = parent;
  }
}
