// Stand-in for the AWS SDK's TransferObserver under its R8 name (not served here): the same class.
package com.amazonaws.mobileconnectors.s3.transferutility

typealias g_2 = TransferObserver
