package fc

typealias JsonName = com.google.gson.annotations.SerializedName
