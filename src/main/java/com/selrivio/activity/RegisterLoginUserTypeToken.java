/*
 * Supplies the User type to Gson when RegisterLoginDealer parses the user from the login response.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.user.User;

class RegisterLoginUserTypeToken extends TypeToken<User> {

  final RegisterLoginDealer parent;

  RegisterLoginUserTypeToken(RegisterLoginDealer parent) {
    this.parent = parent;
  }
}
