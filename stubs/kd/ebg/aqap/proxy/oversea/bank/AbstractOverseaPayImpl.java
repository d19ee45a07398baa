// Stands in for the platform's AbstractOverseaPayImpl: the base of payment services whose batch is sent as a file.
package kd.ebg.aqap.proxy.oversea.bank;

import kd.ebg.aqap.business.payment.atomic.IPay;

public abstract class AbstractOverseaPayImpl implements IPay {
}
