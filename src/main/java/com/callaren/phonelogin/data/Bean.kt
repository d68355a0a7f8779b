package com.callaren.phonelogin.data

/** Marks the phone-login library's pages. */
interface Bean
