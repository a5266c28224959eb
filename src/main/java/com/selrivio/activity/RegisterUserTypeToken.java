/*
 * Supplies the User type to Gson when RegisterSmsDealer parses the user string.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.user.User;

class RegisterUserTypeToken extends TypeToken<User> {

  final RegisterSmsDealer parent;

  RegisterUserTypeToken(RegisterSmsDealer parent) {
    this.parent = parent;
  }
}
