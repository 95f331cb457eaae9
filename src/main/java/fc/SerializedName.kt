package fc

typealias SerializedName = com.google.gson.annotations.SerializedName
