/*
 * Pairs an avatar type code with its name, both empty by default.
 */
package com.ai.lib.model

class AvatarType {
  var code = ""
    var name = ""

}
