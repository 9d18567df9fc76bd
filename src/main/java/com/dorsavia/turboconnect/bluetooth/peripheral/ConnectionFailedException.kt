/*
 * Runtime exception whose message shows the failing HCI status and its value.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

class ConnectionFailedException(val status: HciStatus) :
    RuntimeException("connection failed: $status (${status.value})")
