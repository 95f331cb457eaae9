package json

typealias JsonName = com.google.gson.annotations.SerializedName
