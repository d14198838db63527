package com.qz.video.activity_new.activity.message

/** Posted once the customer-service chat is ready to open. */
class CustomerServiceInitEvent
