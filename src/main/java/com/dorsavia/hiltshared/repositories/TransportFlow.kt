package com.dorsavia.hiltshared.repositories
