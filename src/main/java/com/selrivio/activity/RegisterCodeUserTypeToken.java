/*
 * Supplies the User type to Gson when RegisterCodeDealer parses the user string.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.user.User;

class RegisterCodeUserTypeToken extends TypeToken<User> {

  final RegisterCodeDealer parent;

  RegisterCodeUserTypeToken(RegisterCodeDealer parent) {
    this.parent = parent;
  }
}
