package identity;

/**
 * Creates an IdentityStorage from a given StorageConfig.
 */
public interface StorageFactory {
    IdentityStorage createStorage(StorageConfig config);
}
