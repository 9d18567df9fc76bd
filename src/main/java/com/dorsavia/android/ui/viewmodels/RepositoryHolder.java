/*
 * Holds a rides repository and a device-info repository as public final fields, next to a mutable
 * int state that begins at 1.
 */
package com.dorsavia.android.ui.viewmodels;

import com.dorsavia.android.repositories.RidesRepository;
import com.dorsavia.hiltshared.repositories.DeviceInfoRepository;

public final class RepositoryHolder {
    public final RidesRepository repository;
    public final DeviceInfoRepository sharedRepository;
    /**
     * Volatile, so a write from one thread is seen by reads on others.
     */
    public volatile int state;

    public RepositoryHolder(RidesRepository ridesRepository, DeviceInfoRepository repo) {
        this.repository = ridesRepository;
        this.sharedRepository = repo;
        this.state = 1;
    }
}
