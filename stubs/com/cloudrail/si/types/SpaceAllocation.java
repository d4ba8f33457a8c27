// Stand-in for CloudRail's SpaceAllocation: used and total bytes of an account.
package com.cloudrail.si.types;

public class SpaceAllocation {
    private final Long used, total;

    public SpaceAllocation(Long used, Long total) {
        this.used = used;
        this.total = total;
    }

    public Long getUsed() { return used; }
    public Long getTotal() { return total; }
}
