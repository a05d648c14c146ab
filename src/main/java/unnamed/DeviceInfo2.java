/*
 * Immutable value holder for one device's hardware and state description. Every field is final and
 * set once by the constructor. equals, hashCode and toString all cover the same nine fields, so
 * two instances that compare equal also hash equally.
 */
package unnamed;

public final class DeviceInfo2 extends DeviceBase {
    public final int arch;
    public final String model;
    public final int cores;
    public final long ram;
    public final long diskSpace;
    public final boolean simulator;
    public final int state;
    public final String manufacturer;
    public final String modelClass;

    /**
     * Stores each argument unchanged without validation. equals and hashCode call methods on
     * model, manufacturer and modelClass, so those three are expected to be non-null.
     */
    public DeviceInfo2(
            int arch,
            String model,
            int cores,
            long ram,
            long diskSpace,
            boolean simulator,
            int state,
            String manufacturer,
            String modelClass) {
        this.arch = arch;
        this.model = model;
        this.cores = cores;
        this.ram = ram;
        this.diskSpace = diskSpace;
        this.simulator = simulator;
        this.state = state;
        this.manufacturer = manufacturer;
        this.modelClass = modelClass;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DeviceBase)) {
            return false;
        }
        // Two devices are equal only when all nine fields match. Primitives are compared with ==
        // and the three strings by value.
        DeviceBase deviceBase2 = (DeviceBase) o;
        DeviceInfo2 deviceBase = (DeviceInfo2) deviceBase2;
        return this.arch == deviceBase.arch
                && this.model.equals(deviceBase.model)
                && this.cores == deviceBase.cores
                && this.ram == deviceBase.ram
                && this.diskSpace == deviceBase.diskSpace
                && this.simulator == deviceBase.simulator
                && this.state == deviceBase.state
                && this.manufacturer.equals(deviceBase.manufacturer)
                && this.modelClass.equals(deviceBase.modelClass);
    }

    @Override
    public final int hashCode() {
        // The hash starts from arch XOR 1000003. For each later field, in declaration order, the
        // running value is multiplied by 1000003 and XORed with that field's hash. Each long is
        // folded to an int by XORing its high 32 bits into its low 32 bits. The boolean
        // contributes 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
        return ((((((((((((((((this.arch ^ 1000003) * 1000003) ^ this.model.hashCode()) * 1000003)
                                ^ this.cores)
                                * 1000003)
                                ^ ((int) ((this.ram >>> 32) ^ this.ram)))
                                * 1000003)
                                ^ ((int) ((this.diskSpace >>> 32) ^ this.diskSpace)))
                                * 1000003)
                                ^ (this.simulator ? 1231 : 1237))
                                * 1000003)
                                ^ this.state)
                                * 1000003)
                                ^ this.manufacturer.hashCode())
                                * 1000003)
                                ^ this.modelClass.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Device{arch=");
        sb.append(this.arch);
        sb.append(", model=");
        sb.append(this.model);
        sb.append(", cores=");
        sb.append(this.cores);
        sb.append(", ram=");
        sb.append(this.ram);
        sb.append(", diskSpace=");
        sb.append(this.diskSpace);
        sb.append(", simulator=");
        sb.append(this.simulator);
        sb.append(", state=");
        sb.append(this.state);
        sb.append(", manufacturer=");
        sb.append(this.manufacturer);
        sb.append(", modelClass=");
        // The last field and the closing brace go through a helper, which yields a string such as
        // "Device{arch=1, model=X, ..., modelClass=Y}".
        return ErrorReporter.appendAndBuild(sb, this.modelClass, "}");
    }
}
