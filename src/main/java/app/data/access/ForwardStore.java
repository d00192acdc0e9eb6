/*
 * Reacts to forward callbacks by writing through a ForwardDao. A registration event deletes the
 * forwards stored for that registration id, and a forward event saves the forward. The no-argument
 * constructor creates its own ForwardDao.
 */
package app.data.access;

import app.data.dao.ForwardDao;

import com.dorrolin.ajourdemo.dto.Forward;

import java.util.UUID;

public class ForwardStore implements ForwardCallback
{
    private final ForwardDao forwardRepository;

    public ForwardStore(ForwardDao forwardRepository)
    {
        this.forwardRepository = forwardRepository;
    }

    @Override
    public void onRegistration(UUID registrationId)
    {
        forwardRepository.deleteByRegistrationId(registrationId);
    }

    @Override
    public void onForward(Forward forward)
    {
        forwardRepository.save(forward);
    }

    public ForwardStore()
    {
        this(new ForwardDao());
    }
}
