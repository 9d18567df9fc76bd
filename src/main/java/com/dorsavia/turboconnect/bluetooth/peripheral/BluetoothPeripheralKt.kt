package com.dorsavia.turboconnect.bluetooth.peripheral
