// Stands in for the platform's EBExceiptionUtil: builds the unchecked service exception a refusal throws.
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {
    public static ServiceException serviceException(String message) {
        return new ServiceException(message);
    }

    public static class ServiceException extends RuntimeException {
        public ServiceException(String message) {
            super(message);
        }
    }
}
