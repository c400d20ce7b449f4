/*
 * Holds one AgreementRepository, created when the holder is constructed.
 */
package app.account.config;

import com.platform.account.configcenter.repository.AgreementRepository;

public class AgreementHolder {
    public final AgreementRepository agreementRepository = new AgreementRepository();
}
