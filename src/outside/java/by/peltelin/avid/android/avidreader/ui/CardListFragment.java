/*
 * Shows a scrolling list of cards taken from a shared view model and passes card clicks on to the
 * host activity. The constructor only wires up a lazily resolved view model. onCreateView inflates
 * the layout, checks that each required child view is present, keeps them in binding and takes the
 * activity as the click listener. onViewCreated then attaches an adapter and observes the view
 * model's card list for as long as the view lives. The methods that log onResume and onStop
 * register this fragment as the activity's active fragment and later clear it again.
 */
package by.peltelin.avid.android.avidreader.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.biometric.t_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.b0_2;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import by.peltelin.avid.android.avidreader.R;
import by.peltelin.avid.android.avidreader.activity.MainActivity;

import callbacks.CardListener;
import callbacks.MainActivityCallback;

import cards.CardAdapter;
import cards.CardItem;
import cards.CardListViewModel;

import components.CardListChangeObserver;
import components.ViewModelSupplier;

import handlers.CardsChangedHandler;

import hosts.DialogOwner;

import lambdas.ExtrasProducer;
import lambdas.ProducerCall;

import lazy.LazyMode;
import lazy.LazyValue;

import reflect.ClassRef;
import reflect.ClassRefs;

import support.Lazies;

import views.ViewFinder;

/** Fragment со списком карт. */
public final class CardListFragment extends Fragment implements CardListener {

    public static final int DEFAULT_STATE = 0;

    /**
     * Holds the inflated root and its four required child views. It is set in onCreateView and
     * nulled in the method that logs onDestroyView, so it is non-null only while a view exists.
     */
    public t_2 binding;

    /**
     * Receives every card click, long click and action relayed from the adapter. It is whatever
     * V() returns, cast to CardListener in onCreateView.
     */
    public CardListener cardListener;

    /**
     * Resolved on the first getValue call in onViewCreated, using the store, factory and extras
     * producers built in the constructor.
     */
    public final ViewModelLazy cardViewModel;

    /**
     * The same owner value feeds both the store producer and the extras producer, so the store and
     * its creation extras come from one owner.
     */
    public CardListFragment() {
        // The factory producer takes this fragment directly, while the store and extras producers
        // below take the shared owner value.
        ViewModelSupplier factoryProducer = new ViewModelSupplier(0, this);
        b0_2 ownerProducer = new b0_2(1, this);
        LazyValue owner = Lazies.lazy(LazyMode.NONE, new ProducerCall(ownerProducer, 11));
        ClassRef viewModelClass = ClassRefs.of(CardListViewModel.class);
        ViewModelSupplier storeProducer = new ViewModelSupplier(1, owner);
        ExtrasProducer extrasProducer = new ExtrasProducer(null, 15, owner);
        cardViewModel =
                new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The result of V() is cast twice below, so the host must implement both DialogOwner and
        // CardListener, or a ClassCastException is thrown here.
        Log.i("CardListFragment", "onCreateView...");
        // активность должна реализовывать DialogOwner
        DialogOwner dialogOwner = (DialogOwner) V();
        // The click delegates below forward to this field. Before onCreateView sets it, they throw
        // NullPointerException.
        cardListener = (CardListener) V();

        // Inflated with attachToRoot false, so the returned view is the layout root itself and the
        // fragment machinery attaches it to the container later.
        View view = inflater.inflate(R.layout.card_list, container, false);

        // Each view is required. The first one missing throws NullPointerException with its
        // resource name.
        int id = R.id.empty_view;
        Space emptyView = (Space) ViewFinder.findChildViewById(view, id);
        if (emptyView == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        id = R.id.help_space;
        Space helpSpace = (Space) ViewFinder.findChildViewById(view, id);
        if (helpSpace == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        id = R.id.help_link;
        TextView helpLink = (TextView) ViewFinder.findChildViewById(view, id);
        if (helpLink == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        id = R.id.recyclerview;
        RecyclerView recyclerview = (RecyclerView) ViewFinder.findChildViewById(view, id);
        if (recyclerview == null) {
            String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        ConstraintLayout root = (ConstraintLayout) view;
        // The binding is filled only after all four lookups succeed, so a partially built binding
        // is never stored.
        t_2 cardListBinding = new t_2();
        cardListBinding.w = root;
        cardListBinding.x = emptyView;
        cardListBinding.y = helpSpace;
        cardListBinding.z = helpLink;
        cardListBinding.A = recyclerview;
        binding = cardListBinding;

        // Returns the same root view that was inflated, read back through the binding.
        return (ConstraintLayout) binding.w;
    }

    @Override
    public void H() {
        Z = true;
        Log.i("CardListFragment", "onDestroyView...");
        // Once this is null, binding.A in onViewCreated is only valid after a new onCreateView.
        binding = null;
    }

    @Override
    public void N() {
        Z = true;
        Log.i("CardListFragment", "onResume...");
        // Registers the fragment only when y() holds. The stop path mirrors this with the same
        // check, so an unregistered fragment is not cleared.
        if (this.y()) {
            ((MainActivity) (MainActivityCallback) V()).setActiveFragment(this);
        }
    }

    @Override
    public void P() {
        Z = true;
        Log.i("CardListFragment", "onStart...");
    }

    @Override
    public void Q() {
        Z = true;
        Log.i("CardListFragment", "onStop...");
        // Clears the active fragment with null, undoing the registration made in the resume path.
        if (this.y()) {
            ((MainActivity) (MainActivityCallback) V()).setActiveFragment(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.i("CardListFragment", "onViewCreated...");
        // Relies on binding set in onCreateView; calling this without a current view throws
        // NullPointerException.
        RecyclerView recyclerview = (RecyclerView) binding.A;
        // The adapter reports clicks to this fragment, which relays them to the host listener.
        CardAdapter cardAdapter = new CardAdapter(this);
        // The adapter is created fresh for each view, so a recreated view gets an empty adapter
        // until the observer delivers the current list.
        recyclerview.setAdapter(cardAdapter);

        X();
        recyclerview.setLayoutManager(new LinearLayoutManager(1));

        // Observe current list of cards
        FragmentActivity activity = V();
        // The first call creates or looks up the view model through the producers from the
        // constructor; later calls return that same instance.
        CardListViewModel viewModel = (CardListViewModel) cardViewModel.getValue();
        // The observer lives as long as this view: the handler holds cardAdapter, which belongs to
        // it.
        viewModel.cards.d(
                getViewLifecycleOwner(),
                new CardListChangeObserver(
                        new CardsChangedHandler(this, activity, cardAdapter, 14)));
    }

    @Override
    public void onCardClick(View view, CardItem cardItem) {
        // Pure delegation, so clicks arriving before onCreateView has set cardListener fail.
        cardListener.onCardClick(view, cardItem);
    }

    @Override
    public void onCardLongClick(View view, CardItem viewItem) {
        // Forwards the long click unchanged with the same view and item.
        cardListener.onCardLongClick(view, viewItem);
    }

    @Override
    public void onCardAction(View view, CardItem viewItem) {
        // Forwards the action unchanged; this fragment adds no handling of its own.
        cardListener.onCardAction(view, viewItem);
    }
}
